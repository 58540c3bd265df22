/*
 * Part of the backend stand-in (see Backend): the handlers of the app's home screens.
 */
package com.zalviren.huiti.server;

class HomeApi {

    void register(Backend b) {
    }
}
