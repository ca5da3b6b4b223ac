/* Stand-in for QQ connect's UiError (com.tencent.tauth): the stand-in never fails, so no error is ever made. */
package com.tencent.tauth;

public class UiError {
}
