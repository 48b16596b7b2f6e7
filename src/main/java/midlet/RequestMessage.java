/*
 * Builds outgoing requests and parses replies in two wire forms. The text form is a 4-digit
 * sequence, an encryption flag, then status, channel, a 2-character transaction code, a subtype
 * and '#'-separated fields. The binary form is a length byte, a compactly encoded header, then a
 * compactly encoded and possibly encrypted body. Outgoing constructors take a new sequence number
 * from a persisted counter setting and fill defaults from the current profile; toMessageString,
 * toBytes and toEncryptedBytes serialize the result. Parsing constructors check the sequence
 * against the expected one, decrypt with setting 1's value and then its name, and require status
 * "1".
 */
package midlet;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Random;

import org.microemu.Injected;

public class RequestMessage
{
  private String sequence;
  private String encrypted;
  private String status;
  private String channel;
  private String transactionCode;
  private String subType;
  private String extraData;
  private String version;
  private String deviceInfo;
  private String timestamp;
  private String sourceCode;
  private String account;
  private String details;
  
  public RequestMessage() {}
  
  /**
   * Parses a text reply. Any failure other than an AppException, such as a packet too short for a
   * substring, becomes error "207".
   */
  public RequestMessage(String packet, int seq)
    throws AppException
  {
    try
    {
      sequence = packet.substring(0, 4);
      sequence = ChequeBookInfo.stripLeadingZeros(sequence);
      // Leading zeros are stripped before comparing, so "0042" matches seq 42.
      if (!sequence.equals(seq + "")) {
        throw new AppException("209");
      }
      encrypted = packet.substring(4, 5);
      if ("1".equals(encrypted))
      {
        ReceiptRecord pref = Config.getSetting(1);
        String decrypted = null;
        try
        {
          decrypted = decryptMessage(
            packet.substring(5), 
            pref.getValue());
        }
        catch (Exception t)
        {
	// The first key is setting 1's value; if decrypting with it throws, its name is tried as a
	// second key before giving up with "42".
	Injected.handleCatchThrowable(t);
          try
          {
            decrypted = decryptMessage(
              packet.substring(5), 
              pref.getName());
          }
          catch (Exception cause)
          {
	Injected.handleCatchThrowable(cause);
            throw new AppException("42");
          }
        }
        // Putting the 5-character prefix back in front of the plain text keeps the offsets below
        // the same for encrypted and plain packets.
        packet = packet.substring(0, 5) + decrypted;
      }
      status = packet.substring(5, 6);
      if (!"1".equals(status)) {
        throw new AppException("208");
      }
      channel = packet.substring(6, 8);
      transactionCode = packet.substring(8, 10);
      subType = packet.substring(10, 11);
      extraData = packet.substring(11);
    }
    catch (AppException t)
    {
      throw ((AppException)Injected.handleCatchThrowable(t));
    }
    catch (Throwable t)
    {
	Injected.handleCatchThrowable(t);
      throw new AppException("207");
    }
  }
  
  /**
   * Positional mapping into the six-argument constructor: profile kind becomes the source code,
   * the formatted number becomes the account, the reference becomes details, the key becomes the
   * subtype, and the details argument becomes the extra data.
   */
  public RequestMessage(String transCode, String details)
  {
    this(transCode, Config.getCurrentProfile().account.kind, Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().reference, Config.getCurrentProfile().key, details);
  }
  
  /**
   * Like the two-argument form, but the sourceCode argument fills the details slot instead of the
   * profile reference.
   */
  public RequestMessage(String transCode, String sourceCode, String details)
  {
    this(transCode, Config.getCurrentProfile().account.kind, Config.getCurrentProfile().account.formatNumber(), sourceCode, Config.getCurrentProfile().key, details);
  }
  
  /**
   * Details and subtype are left null; buildFields writes "0" for the null details.
   */
  public RequestMessage(String transCode, String sourceCode, String account, String extraData)
  {
    this(transCode, sourceCode, account, null, null, extraData);
  }
  
  /**
   * Uses the current profile's kind as the source code and its formatted number as the account,
   * then builds details in the seven-argument constructor.
   */
  public RequestMessage(String transCode, String terminalId, String sourceType, String sourceCode, String mobileNo)
  {
    this(transCode, Config.getCurrentProfile().account.kind, Config.getCurrentProfile().account.formatNumber(), terminalId, sourceType, sourceCode, mobileNo);
  }
  
  /**
   * Main outgoing constructor; every other outgoing constructor ends here.
   */
  public RequestMessage(String transCode, String sourceCode, String account, String details, String subType, String extraData)
  {
    // Setting 6's name holds the last sequence used. It is incremented and saved before anything
    // else, so each constructed request uses up a number whether or not it is sent.
    ReceiptRecord counter = Config.getSetting(6);
    int next = Integer.parseInt(counter.getName()) + 1;
    // the sequence number wraps around after 9999
    if (next == 10000) {
      // Example: after 9999 the next request gets 1, padded to width 4.
      next = 1;
    }
    counter.setName(String.valueOf(next));
    SettingsStore.save(counter);
    sequence = ChequeBookInfo.padLeft(String.valueOf(next), 4);
    // Only the listed codes go unencrypted, and "71" only when no profile is current; every other
    // code sets the flag to "1".
    if ((!transCode.equals("56")) && (!transCode.equals("49")) && (!transCode.equals("54")) && (!transCode.equals("55")) && (!transCode.equals("81"))
      && (!transCode.equals("36")) && (!transCode.equals("58")) && (!transCode.equals("59")) && (!transCode.equals("61")) && (!transCode.equals("64"))
      && ((!transCode.equals("71")) || (Config.getCurrentProfile() != null))) {
      encrypted = "1";
    } else {
      encrypted = "0";
    }
    // Outgoing requests carry status "0", while parsed replies must carry "1".
    status = "0";
    channel = ChequeBookInfo.padLeft(null, 2);
    transactionCode = ChequeBookInfo.padLeft(transCode, 2);
    this.subType = ChequeBookInfo.padLeft(subType, 1);
    version = "3.0";
    deviceInfo = Config.lastMessage;
    timestamp = String.valueOf(Stopwatch.getElapsed());
    this.sourceCode = ChequeBookInfo.padLeft(sourceCode, 2);
    this.account = account;
    this.details = details;
    this.extraData = extraData;
  }
  
  /**
   * Delegates with the terminal id as provisional details and the mobile number as extra data,
   * then replaces details.
   */
  public RequestMessage(String calledPartyNo, String redirectingPartyNo, String account, String terminalId, String sourceType, String sourceCode, String mobileNo)
  {
    this(calledPartyNo, redirectingPartyNo, account, terminalId, null, mobileNo);
    // Details become the source code padded to 4, then the source type padded to 4 (or the profile
    // label, or padded null), then the terminal id.
    this.details = "";
    if (sourceCode != null)
    {
      this.details += ChequeBookInfo.padLeft(sourceCode, 4);
    }
    else if (Config.getCurrentProfile() != null)
    {
      this.details += 
        ChequeBookInfo.padLeft(null, 
        4);
    }
    else
    {
      this.details += 
        ChequeBookInfo.padLeft(null, 
        4);
    }
    if (sourceType != null)
    {
      this.details += ChequeBookInfo.padLeft(sourceType, 4);
    }
    else
    {
      if (Config.getCurrentProfile() != null) {
        this.details += 
          ChequeBookInfo.padLeft(
          Config.getCurrentProfile().label, 
          4);
      } else {
        this.details += 
          ChequeBookInfo.padLeft(null, 
          4);
      }
    }
    this.details += terminalId;
  }
  
  /**
   * Parses a binary reply. Byte 0 is the header length, followed by the encoded header (sequence
   * and flag) and the body. A negative length byte or a short array fails as error "207".
   */
  public RequestMessage(byte[] encodedPayload, int seq)
    throws AppException
  {
    try
    {
      byte headerLength = encodedPayload[0];
      byte[] header = new byte[headerLength];
      byte[] dataPart = new byte[encodedPayload.length - 1 - header.length];
      System.arraycopy(encodedPayload, 1, header, 0, header.length);
      System.arraycopy(encodedPayload, 1 + header.length, dataPart, 0, dataPart.length);
      String tempMessage = new CompactStringCodec().decode(header);
      sequence = tempMessage.substring(0, 4);
      sequence = ChequeBookInfo.stripLeadingZeros(sequence);
      if (!sequence.equals(seq + "")) {
        throw new AppException("209");
      }
      encrypted = tempMessage.substring(4, 5);
      if ("1".equals(encrypted))
      {
        ReceiptRecord pref = Config.getSetting(1);
        try
        {
          dataPart = decryptBytes(dataPart, pref.getValue());
        }
        catch (Exception t)
        {
	Injected.handleCatchThrowable(t);
          try
          {
            dataPart = decryptBytes(dataPart, pref.getName());
          }
          catch (Exception cause)
          {
	Injected.handleCatchThrowable(cause);
            throw new AppException("42");
          }
        }
      }
      tempMessage = new CompactStringCodec().decode(dataPart);
      // The status sits at index 0 here because the sequence and flag live in the separate header.
      status = tempMessage.substring(0, 1);
      if (!"1".equals(status)) {
        throw new AppException("208");
      }
      channel = tempMessage.substring(1, 3);
      transactionCode = tempMessage.substring(3, 5);
      subType = tempMessage.substring(5, 6);
      extraData = tempMessage.substring(6);
    }
    catch (AppException t)
    {
      throw ((AppException)Injected.handleCatchThrowable(t));
    }
    catch (Throwable t)
    {
	Injected.handleCatchThrowable(t);
      throw new AppException("207");
    }
  }
  
  /**
   * Draws each character from the 36 digits and upper-case letters, with a generator seeded from
   * the current time in milliseconds.
   */
  public static String randomId(int length)
  {
    Random random = 
      new Random(Calendar.getInstance().getTime().getTime());
    StringBuffer tempId = new StringBuffer();
    for (int i = 0; i < length; i++) {
      tempId.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(
        random.nextInt("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())));
    }
    return tempId.toString();
  }
  
  // Sums the UTF-8 bytes of the first and last five characters
  private static String checksum(String data)
  {
    // Java bytes are signed, so non-ASCII UTF-8 bytes lower the sum. For 5 to 9 characters the
    // head and tail overlap; "ABCDE" is counted twice, giving 670. The sum is then padded to width
    // 4.
    int sum = 0;
    try
    {
      if (data.length() >= 5)
      {
        byte[] bytes = data.substring(0, 5).getBytes("UTF-8");
        sum = 0;
        for (int i = 0; i < bytes.length; i++) {
          sum += bytes[i];
        }
        byte[] tailBytes = data.substring(data.length() - 5, data.length()).getBytes("UTF-8");
        for (int i = 0; i < tailBytes.length; i++) {
          sum += tailBytes[i];
        }
      }
      else
      {
        byte[] bytes = data.getBytes("UTF-8");
        sum = 0;
        for (int i = 0; i < bytes.length; i++) {
          sum += bytes[i];
        }
      }
    }
    catch (UnsupportedEncodingException t)
    {
	Injected.handleCatchThrowable(t);
    }
    return ChequeBookInfo.padLeft("" + sum, 4);
  }
  
  /**
   * Inverse of buildPlain: after unscrambling, the first 4 characters must equal the checksum of
   * the rest. A mismatch throws, which lets the caller try its second key.
   */
  private String decryptMessage(String encryptedMessage, String key)
    throws CryptoException
  {
    String decryptedMessage = FilterRecord.unscramble(
      encryptedMessage, key);
    if (!decryptedMessage.substring(0, 4).equals(checksum(decryptedMessage.substring(4)))) {
      throw new CryptoException("invalid decrypted message");
    }
    return decryptedMessage.substring(4);
  }
  
  /**
   * Text body: status, channel, code, subtype and fields. When checksumNeeded is set, the checksum
   * is prepended and the whole text is scrambled.
   */
  private String buildPlain(boolean checksumNeeded)
  {
    StringBuffer plainBuffer = new StringBuffer();
    plainBuffer.append(status);
    plainBuffer.append(channel);
    plainBuffer.append(transactionCode);
    plainBuffer.append(subType);
    plainBuffer.append(buildFields());
    String ret = null;
    if (checksumNeeded)
    {
      String key = Config.getSetting(1).getValue();
      // Transaction "53" uses setting 1's name as the key; all others use its value. An empty key
      // throws MissingKeyException before any scrambling.
      if (transactionCode.equals("53")) {
        key = Config.getSetting(1).getName();
      }
      if ("".equals(key)) {
        throw new MissingKeyException();
      }
      try
      {
        String plainText = plainBuffer.toString();
        StringBuffer textBuffer = new StringBuffer(plainText);
        textBuffer.insert(0, checksum(
          textBuffer.toString()));
        ret = FilterRecord.scramble(textBuffer.toString(), 
          key);
      }
      catch (Throwable cause)
      {
        // Any scrambling failure is rethrown as a runtime exception that carries only the failing
        // class name.
        Throwable t = (Throwable)Injected.handleCatchThrowable(cause);
        throw new MidletRuntimeException(t.getClass().getName());
      }
    }
    else
    {
      ret = plainBuffer.toString();
    }
    return ret;
  }
  
  /**
   * The key is a hex string. The first 2 decrypted bytes must equal the length of the rest; for
   * example, 12 decrypted bytes need a prefix reading 10.
   */
  private static byte[] decryptBytes(byte[] encryptedMessage, String key)
    throws CryptoException
  {
    ChequeStore cipher = new ChequeStore(DateField.hexToBytes(
      key));
    byte[] decryptedMessage = cipher.decrypt(encryptedMessage);
    byte[] len = new byte[2];
    System.arraycopy(decryptedMessage, 0, len, 0, 2);
    if (DateField.bytesToShort(len) != decryptedMessage.length - 2) {
      throw new CryptoException("invalid decrypted message");
    }
    byte[] data = new byte[decryptedMessage.length - 2];
    System.arraycopy(decryptedMessage, 2, data, 0, data.length);
    return data;
  }
  
  /**
   * Layout: [header length][header][body]. The length is stored in one signed byte, so the parser
   * reads a header longer than 127 bytes as negative.
   */
  private static byte[] packWithLength(byte[] binaryHeader, byte[] body)
  {
    byte[] ret = new byte[1 + binaryHeader.length + body.length];
    ret[0] = ((byte)binaryHeader.length);
    System.arraycopy(binaryHeader, 0, ret, 1, binaryHeader.length);
    System.arraycopy(body, 0, ret, 1 + binaryHeader.length, body.length);
    return ret;
  }
  
  /**
   * Binary counterpart of buildPlain with the same key choice. Before encrypting, it prepends the
   * 2-byte body length that decryptBytes checks.
   */
  private byte[] encodeBody(boolean checksumNeeded)
    throws UnsupportedEncodingException
  {
    StringBuffer bodyBuffer = new StringBuffer();
    bodyBuffer.append(status).append(channel).append(transactionCode).append(subType).append(buildFields());
    byte[] body = new CompactStringCodec().encode(bodyBuffer.toString());
    if (checksumNeeded)
    {
      String key = Config.getSetting(1).getValue();
      if (transactionCode.equals("53")) {
        key = Config.getSetting(1).getName();
      }
      if ("".equals(key)) {
        throw new MissingKeyException();
      }
      try
      {
        byte[] len = DateField.shortToBytes((short)body.length);
        byte[] tempBody = new byte[len.length + body.length];
        System.arraycopy(len, 0, tempBody, 0, len.length);
        System.arraycopy(body, 0, tempBody, len.length, body.length);
        ChequeStore cipher = new ChequeStore(
          DateField.hexToBytes(key));
        body = cipher.encrypt(tempBody);
      }
      catch (Throwable cause)
      {
        Throwable t = (Throwable)Injected.handleCatchThrowable(cause);
        throw new MidletRuntimeException(t.getClass().getName());
      }
    }
    return body;
  }
  
  /**
   * Example: version "3.0", timestamp 1234, source "01", null account and details, and extra "abc"
   * give "3.0#1234#01#0#0#abc". Empty extra data is left out, and an extra starting with "#" gets
   * no second separator.
   */
  private String buildFields()
  {
    StringBuffer fieldsBuffer = new StringBuffer();
    fieldsBuffer.append(version);
    fieldsBuffer.append("#");
    fieldsBuffer.append(timestamp);
    fieldsBuffer.append("#");
    fieldsBuffer.append(sourceCode != null ? sourceCode : "0");
    fieldsBuffer.append("#");
    fieldsBuffer.append(account != null ? account : "0");
    fieldsBuffer.append("#");
    fieldsBuffer.append(details != null ? details : "0");
    if ((extraData != null) && (!extraData.equals("")))
    {
      if (!extraData.startsWith("#")) {
        fieldsBuffer.append("#");
      }
      fieldsBuffer.append(extraData);
    }
    return fieldsBuffer.toString();
  }
  
  /**
   * Like toBytes, but the header first carries setting 10's name, deviceInfo, IMEI and IMSI at
   * padded widths 12, 15, 15 and 15.
   */
  public byte[] toEncryptedBytes()
    throws UnsupportedEncodingException
  {
    StringBuffer separatedBuffer = new StringBuffer();
    separatedBuffer.append(
      ChequeBookInfo.padLeft(Config.getSetting(
      10).getName(), 
      12));
    separatedBuffer.append(ChequeBookInfo.padLeft(
      deviceInfo, 
      15));
    String imei = System.getProperty("phone.imei");
    // Vendor-specific properties are tried in order and the first non-empty value wins; if none is
    // set, an empty string is padded.
    if ((imei == null) || (imei.equals(""))) {
      imei = System.getProperty("com.nokia.IMEI");
    }
    if ((imei == null) || (imei.equals(""))) {
      imei = System.getProperty("com.nokia.mid.imei");
    }
    if ((imei == null) || (imei.equals(""))) {
      imei = System.getProperty("com.sonyericsson.imei");
    }
    if ((imei == null) || (imei.equals(""))) {
      imei = System.getProperty("com.motorola.IMEI");
    }
    if ((imei == null) || (imei.equals(""))) {
      imei = System.getProperty("com.samsung.imei");
    }
    if ((imei == null) || (imei.equals(""))) {
      imei = System.getProperty("com.siemens.imei");
    }
    
    separatedBuffer.append(ChequeBookInfo.padLeft(
      imei == null ? "" : imei, 
      15));
    String imsi = System.getProperty("IMSI");
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("phone.imsi");
    }
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("com.nokia.mid.imsi");
    }
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("com.nokia.mid.mobinfo.IMSI");
    }
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("com.sonyericsson.imsi");
    }
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("com.samsung.imsi");
    }
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("com.siemens.imsi");
    }
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = System.getProperty("imsi");
    }
    
    separatedBuffer.append(ChequeBookInfo.padLeft(
      imsi == null ? "" : imsi, 
      15));
    separatedBuffer.append(ChequeBookInfo.padLeft(sequence, 
      4));
    separatedBuffer.append(encrypted);
    byte[] binaryHeader = new CompactStringCodec().encode(separatedBuffer.toString());
    
    byte[] body = encodeBody("1".equals(encrypted));
    return packWithLength(binaryHeader, body);
  }
  
  /**
   * Text form: padded sequence, flag, then the body scrambled with a checksum when the flag is
   * "1", or plain otherwise.
   */
  public String toMessageString()
  {
    StringBuffer messageBuffer = new StringBuffer();
    messageBuffer.append(ChequeBookInfo.padLeft(sequence, 
      4));
    messageBuffer.append(encrypted);
    messageBuffer.append(buildPlain("1".equals(encrypted)));
    return messageBuffer.toString();
  }
  
  /**
   * Binary form whose header holds only the padded sequence and the flag.
   */
  public byte[] toBytes()
    throws UnsupportedEncodingException
  {
    StringBuffer separatedBuffer = new StringBuffer();
    separatedBuffer.append(ChequeBookInfo.padLeft(sequence, 
      4));
    separatedBuffer.append(encrypted);
    byte[] binaryHeader = new CompactStringCodec().encode(separatedBuffer.toString());
    
    byte[] body = encodeBody("1".equals(encrypted));
    return packWithLength(binaryHeader, body);
  }
  
  public String getSequence()
  {
    return sequence;
  }
  
  public String getChannel()
  {
    return channel;
  }
  
  public String getTransactionCode()
  {
    return transactionCode;
  }
  
  public String getExtraData()
  {
    return extraData;
  }
}
