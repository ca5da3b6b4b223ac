/*
 * Holds one bank choice: a value string, a display name and an int icon, defaulting to empty text
 * and 0. Fields start with capitals, so the setters assign them without this, and reflective
 * mappers see the keys BankValue, BankName and BankIcon.
 */
package com.sellavo.libbiz.model.center;

public class ChooseBankModel {

    public String BankValue;

    public String BankName;

    public int BankIcon;

    public ChooseBankModel() {
        BankValue = "";
        BankName = "";
        BankIcon = 0;
    }

    public int getBankIcon() {
        return BankIcon;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankValue() {
        return BankValue;
    }

    public void setBankIcon(int bankIcon) {
        BankIcon = bankIcon;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankValue(String bankValue) {
        BankValue = bankValue;
    }
}
