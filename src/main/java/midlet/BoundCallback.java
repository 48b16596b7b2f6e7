package midlet;

final class BoundCallback implements ActionListener2 {
   private final SubsidyListScreen  screen;
   BoundCallback(SubsidyListScreen sub) {
      screen = sub;
   }
   @Override
   public final void handleCommand(
      MenuCommand menuCommand, ActionListener actionListener) {
      // Both arguments are ignored; the bound screen is passed to onCommand twice.
      SubsidyListScreen.onCommand(screen, screen);
   }
}
