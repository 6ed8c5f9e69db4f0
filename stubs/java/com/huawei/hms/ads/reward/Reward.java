/* Stand-in for Huawei's HMS SDK, not the SDK: what a watched reward ad earned. */
package com.huawei.hms.ads.reward;

public class Reward {
}
