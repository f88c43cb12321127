package cn.bratafen.app.module.device;

import cn.bratafen.model.entity.Head;

/**
 * The firmware check reply: code and message, with the newest images in data.
 */
public class FirmwareUpdate extends Head {
    public FirmwareUpdateData data;

    public FirmwareUpdateData getData() {
        return data;
    }
}
