/*
 * Jackson date deserializer that, whenever a date format is configured, builds a CustomDateFormat
 * from the pattern string and ignores the DateFormat instance Jackson supplies.
 */
package com.ralronix.wfbps.util;

import com.fasterxml.jackson.databind.deser.std.DateDeserializers;

import java.text.DateFormat;

public class CustomJsonDateDeseralizer extends DateDeserializers.DateDeserializer {

    private static final long serialVersionUID = 1L;

    @Override
    protected DateDeserializers.DateDeserializer withDateFormat(DateFormat df, String formatString) {
        return new DateDeserializers.DateDeserializer(this, new CustomDateFormat(formatString),
                formatString);
    }

}
