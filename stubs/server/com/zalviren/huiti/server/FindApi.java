/*
 * Part of the backend stand-in (see Backend): the handlers of the app's find screens.
 */
package com.zalviren.huiti.server;

class FindApi {

    void register(Backend b) {
    }
}
