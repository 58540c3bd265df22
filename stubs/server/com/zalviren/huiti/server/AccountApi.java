/*
 * Part of the backend stand-in (see Backend): the handlers of the app's account screens.
 */
package com.zalviren.huiti.server;

class AccountApi {

    void register(Backend b) {
    }
}
