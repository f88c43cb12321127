/*
 * Lets the screen supply the drawable used as every row's icon.
 */
package cn.bratafen.app.module.iresource;

public interface LocalDocumentContract {

    interface View{
        int getTypeRes();
    }
}
