package com.sellavo.dalin.wxapi;

/** Where WeChat hands back a payment's outcome; answered as WXEntryActivity answers it. */
public class WXPayEntryActivity extends WXEntryActivity {
}
