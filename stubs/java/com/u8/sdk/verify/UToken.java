// Stand-in for the U8 channel SDK's login token (a parameter type only).
package com.u8.sdk.verify;

public class UToken {
}
