/*
 * Part of the backend stand-in (see Backend): the handlers of the app's train screens.
 */
package com.zalviren.huiti.server;

class TrainApi {

    void register(Backend b) {
    }
}
