package com.calnolix.apps.share;

import java.io.Serializable;

/**
 * The app's own share payload that travels with a course share (serialized).
 */
public class WawaShareResource implements Serializable {
}
