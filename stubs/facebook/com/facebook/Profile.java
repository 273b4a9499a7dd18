// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
package com.facebook;

import android.net.Uri;

public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;

    /** The middle name, full name and link are not kept: the app reads none of them. */
    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * The SDK's setter also caches the profile and notifies ProfileTracker, while this one only
     * sets the field.
     */
    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** The stand-in keeps no pictures: the URI is empty, and the app shows its own icon. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.EMPTY;
    }
}
