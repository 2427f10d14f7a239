// Stand-in for the AdColony SDK's AdColonyZone: the zone a request was not filled for. The adapter
// reads nothing from it.
package com.adcolony.sdk;

public class AdColonyZone {
}
