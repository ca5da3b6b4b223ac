/*
 * A single-method check that reports whether some condition currently holds.
 */
package app.stream.setting;

public interface Condition {

  boolean isSatisfied();
}
