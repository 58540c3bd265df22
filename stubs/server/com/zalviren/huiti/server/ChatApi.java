/*
 * Part of the backend stand-in (see Backend): the handlers of the app's chat screens.
 */
package com.zalviren.huiti.server;

class ChatApi {

    void register(Backend b) {
    }
}
