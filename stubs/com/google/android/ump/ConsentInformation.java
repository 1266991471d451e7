// Stand-in for the User Messaging Platform SDK, which is not served here: no consent form is shown.
package com.google.android.ump;

public interface ConsentInformation {
}
