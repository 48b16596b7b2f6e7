package midlet;

final class BoundCallback implements CommandListener2 {
   private final SubsidyListScreen  screen;
   BoundCallback(SubsidyListScreen sub) {
      screen = sub;
   }
   @Override
   public final void handleCommand(
      MenuCommand menuCommand, ActionListener actionListener) {
      // Both arguments are ignored; the bound screen is passed to showScreen twice.
      SubsidyListScreen.showScreen(screen, screen);
   }
}
