// Stand-in for the U8 channel SDK's init result (a parameter type only).
package com.u8.sdk;

public class InitResult {
}
