/*
 * A record store filter that accepts a record only when the record's leading modified-UTF string
 * equals the name given to the constructor.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

final class RecordNameFilter implements RecordFilter {
  private ByteArrayInputStream byteStr = null;
  private DataInputStream dataStr = null;
  private String name;

  public RecordNameFilter(String name2) {
    name = name2;
  }

  @Override
  public final boolean matches(byte[] arg0) {
    boolean accept_result = false;
    try {
      byteStr = new ByteArrayInputStream(arg0);
      dataStr = new DataInputStream(byteStr);
      // Only the first UTF string is compared. A record too short or malformed to read throws; the
      // error goes to the injected handler and the record is rejected.
      accept_result = ((dataStr.readUTF()).equals(name));
    } catch (Exception e) {
      Injected.handleCatchThrowable(e);
    }
    return accept_result;
  } 

}
