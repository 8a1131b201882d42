// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics): com.dratalor.utils.GAEvents
// only declares a field of this type and never uses it.
package com.google.android.gms.analytics;

public class Tracker {
}
