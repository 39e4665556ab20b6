// Stands for com.google.firebase.remoteconfig.internal.ConfigFetchHandler of firebase-config (not
// served): only its FetchResponse type is named here, by the continuation that turns a finished
// remote-config fetch into an empty result (app/keyevent/ReviewFlowListener); no fetch is made.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** The answer of one remote-config fetch. */
    public static class FetchResponse {}
}
