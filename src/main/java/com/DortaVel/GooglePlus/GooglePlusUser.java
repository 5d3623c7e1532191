/*
 * Plain holder for one person's id, name and picture URL; the email always starts empty because
 * the constructor takes none.
 */
package com.DortaVel.GooglePlus;

public class GooglePlusUser {
    public String userId;
    public String userName;
    public String userPicUrl;
    public String userEmail;

    public GooglePlusUser(String Id, String Name, String picUrl) {
        this.userId = Id;
        this.userName = Name;
        this.userPicUrl = picUrl;

        this.userEmail = "";
    }
}
