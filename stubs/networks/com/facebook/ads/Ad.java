// Stand-in for the Facebook Audience Network SDK's Ad: what every ad format is, as its listeners
// receive it.
package com.facebook.ads;

public interface Ad {
}
