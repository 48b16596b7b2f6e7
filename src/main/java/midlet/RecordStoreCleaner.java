/*
 * A command listener that, on any command it receives, deletes eight named record stores and then
 * exits the application. The constructor argument is ignored.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

final class RecordStoreCleaner implements CommandListener2 {
  RecordStoreCleaner(ChangeMobileScreen thisScreen) {
  }
  
  @Override
  public final void handleCommand(MenuCommand command, ActionListener disp) {
    // All deletions run before exit. The command argument is never checked, so any command wipes
    // the stores.
    RetryController.deleteStore("sepahAccountRecordStore");
    RetryController.deleteStore("sepahChequeRecordStore");
    RetryController.deleteStore("sepahLogRecordStore");
    RetryController.deleteStore("sepahMerchantRecordStore");
    RetryController.deleteStore("sepahMessageRecordStore");
    RetryController.deleteStore("sepahPayeeRecordStore");
    RetryController.deleteStore("sepahSettingRecordStore");
    RetryController.deleteStore("sepahSmsCenterRecordStore");
    SepahMIDlet.getInstance().exit();
  }
}
