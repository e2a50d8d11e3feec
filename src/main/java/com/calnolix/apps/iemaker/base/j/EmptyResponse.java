/*
 * Parses only the code and msg shared by all responses.
 */
package com.calnolix.apps.iemaker.base.j;

public class EmptyResponse extends ResponseBase {

    @Override
    public void parse(String body) {
        super.parse(body);
    }
}
