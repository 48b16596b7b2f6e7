package midlet;

// Empty object created at the end of InputTextField's static block
public final class Midlet {
}
