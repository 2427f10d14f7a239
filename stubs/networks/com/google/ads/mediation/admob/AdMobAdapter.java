// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: the adapter of AdMob's own ads, named in
// network extras and as the mediation adapter of an ad AdMob fills itself.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
