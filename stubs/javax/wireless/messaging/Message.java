/*
 * Stand-in for the phone's SMS API (JSR-120, javax.wireless.messaging), which
 * MicroEmulator 2.0.4 does not ship on Maven Central: only the members the
 * game calls. The connection behind it is org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);

    String getAddress();
}
