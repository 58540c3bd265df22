/*
 * Part of the backend stand-in (see Backend): the handlers of the app's live screens.
 */
package com.zalviren.huiti.server;

class LiveApi {

    void register(Backend b) {
    }
}
