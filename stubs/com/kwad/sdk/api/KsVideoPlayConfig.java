// Stand-in for Kuaishou ad SDK: play settings of a reward video (callers pass null).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
