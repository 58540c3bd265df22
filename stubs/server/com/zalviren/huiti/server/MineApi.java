/*
 * Part of the backend stand-in (see Backend): the handlers of the app's mine screens.
 */
package com.zalviren.huiti.server;

class MineApi {

    void register(Backend b) {
    }
}
