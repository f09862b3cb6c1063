/*
 * Mutable holder for one capture session: every field stays null until set and the setters check
 * nothing, so DefaultFormInteractor validates name, phone and email before storing them.
 */
package com.sellanor.android.common.model;

/**
 * The user's details and the paths of both iris photos.
 */
public class CaptureData {

    private String name;
    private String phone;
    private String email;
    /**
     * Optional: when the form is e-mailed, a null value becomes an empty string in the body.
     */
    private String observations;
    /**
     * The file paths of the two photos, which the e-mail attaches as files (right first, then
     * left).
     */
    private String rightIris;
    private String leftIris;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String getRightIris() {
        return rightIris;
    }

    public void setRightIris(String rightIris) {
        this.rightIris = rightIris;
    }

    public String getLeftIris() {
        return leftIris;
    }

    public void setLeftIris(String leftIris) {
        this.leftIris = leftIris;
    }
}
