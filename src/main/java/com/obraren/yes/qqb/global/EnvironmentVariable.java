/*
 * Represents one server-defined setting read from a JSON object with key, type, step and value
 * fields. The kind of value is derived on every call from type and step, and only the field for
 * that kind is filled when parsing. Each typed getter logs and returns a default (0 or "") when
 * asked for another kind. Equality and hash use only the key, which lets Data replace an existing
 * variable with the same key.
 */
package com.obraren.yes.qqb.global;

import android.util.Log;

import org.json.JSONObject;

public class EnvironmentVariable {
    private enum VariableType {
        STRING, INT, DOUBLE
    }

    private String key;

    public String getKey() {
        return key;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private String type;

    /**
     * type is checked before step: "text" means STRING whatever the step, otherwise step "1" means
     * INT and any other step, including "", means DOUBLE.
     */
    private VariableType getType() {
        return type.equals("text") ? VariableType.STRING :
                step.equals("1") ? VariableType.INT : VariableType.DOUBLE;
    }

    private void setType(String type) {
        this.type = type;
    }

    private String step;

    private String getStep() {
        return step;
    }

    private void setStep(String step) {
        this.step = step;
    }

    private int valueInt;

    public int getValueInt() {
        if (getType() != VariableType.INT) {
            Log.e("EV", "Attempt to read environment variable \"" + getKey() + "\" of type " + getType().toString() + " as INT");
            return 0;
        } else
            return valueInt;
    }

    private void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    private String valueString;

    public String getValueString() {
        if (getType() != VariableType.STRING) {
            Log.e("EV", "Attempt to read environment variable \"" + getKey() + "\" of type " + getType().toString() + " as STRING");
            return "";
        } else
            return valueString;
    }

    private void setValueString(String valueString) {
        this.valueString = valueString;
    }


    private double valueDouble;

    public double getValueDouble() {
        if (getType() != VariableType.DOUBLE) {
            Log.e("EV", "Attempt to read environment variable \"" + getKey() + "\" of type " + getType().toString() + " as DOUBLE");
            return 0;
        } else
            return valueDouble;
    }

    private void setValueDouble(double valueDouble) {
        this.valueDouble = valueDouble;
    }

    private void fromObject(JSONObject source) {
        setKey(G.data.getString(source, "key"));
        setType(G.data.getString(source, "type"));
        setStep(G.data.getString(source, "step"));
        // Type and step are set first because getType reads them to decide which value field to
        // parse.
        switch (getType()) {
            case INT:
                setValueInt(G.data.getInt(source, "value"));
                break;
            case STRING:
                setValueString(G.data.getString(source, "value"));
                break;
            case DOUBLE:
                setValueDouble(G.data.getDouble(source, "value"));
                break;
        }
        // toString calls only the getter matching the current kind, so logging never hits the
        // mismatch error.
        Log.d("EnvironmentVariable", toString());
    }

    /**
     * Refills this instance from another object; value fields of kinds other than the new one keep
     * their earlier contents.
     */
    public void collect(JSONObject source) {
        fromObject(source);
    }

    public EnvironmentVariable() {
    }

    public EnvironmentVariable(JSONObject source) {
        fromObject(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EnvironmentVariable that = (EnvironmentVariable) o;

        // Two variables with null keys count as equal; otherwise the keys must match.
        return !(key != null ? !key.equals(that.key) : that.key != null);

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        String value = "";
        switch (getType()) {
            case INT:
                value = String.valueOf(getValueInt());
                break;
            case STRING:
                value = getValueString();
                break;
            case DOUBLE:
                value = String.valueOf(getValueDouble());
                break;
        }
        return "EnvironmentVariable{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
