/*
 * Does-nothing implementation of OnReceiveDataListener: receive and version have empty bodies, and
 * a subclass may override only the callback it needs.
 */
package cn.bratafen.model.handler;

import cn.bratafen.model.interfaces.Listeners;

public class OnReceiveDataHandler implements Listeners.OnReceiveDataListener {
    @Override
    public void receive(String data) {

    }

    @Override
    public void version(int deviceVersion, int firmwareVersion) {

    }
}
