package midlet;

import ravi.sepah.SepahMIDlet;

/**
 * Inline listener for the "SMS-only" yes/no prompt. On yes it forces
 * the SMS transport and proceeds; on no it exits.
 */
final class SmsActionListener implements CommandListener2 {
    private final PinEntryForm callback;

    SmsActionListener(PinEntryForm callback) {
        this.callback = callback;
    }

    @Override
    public final void handleCommand(MenuCommand mc, ActionListener s) {
        if (mc == Commands.yesCommand) {
            // The sms transport is saved before onConfirm, so the work that follows, including
            // SocketTask's error mapping, sees setting 3 as "sms".
            ReceiptRecord cfg = Config.getSetting(3);
            cfg.setName("sms");
            SettingsStore.save(cfg);
            callback.onConfirm();
        } else {
            // Any answer other than yes exits the app.
            SepahMIDlet.getInstance().exit();
        }
    }
}
