// Stand-in for the Vungle SDK's Vungle: only its consent states, which the mediation consent uses.
package com.vungle.warren;

public final class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private Vungle() {}
}
