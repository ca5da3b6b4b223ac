/*
 * Holder for two values of any types in final fields, built by the constructor or by of.
 */
package app.screen.util;

public class Pair<F, S> {
        public final F first;
        public final S second;

        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }

        public static  <A, B> Pair<A, B> of(A a, B b) {
            return new Pair<A, B>(a, b);
        }
}
