// Stand-in for the Tencent XG push SDK: a registration result for receivers. Registration answers through
// XGPushManager's callback here, so receivers never get one.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
