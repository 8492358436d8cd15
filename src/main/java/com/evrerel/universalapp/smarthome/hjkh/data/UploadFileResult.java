/*
 * Holds the result of a file upload: a status string and links to the original image and three
 * resized versions, with a toString listing all five.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

/**上传文件结果*/
public class UploadFileResult {

//    status	string	上传状态
//    original_link	string	原图链接
//    large_link	string	大图链接
//    middle_link	string	中图链接
//    small_link	string	小图链接

    private String status;
    /**
     * Field and accessor names keep the snake_case keys listed above; renaming them to camel case
     * can change how a JSON mapper matches response keys.
     */
    private String original_link;
    private String large_link;
    private String middle_link;
    private String small_link;

    public String getLarge_link() {
        return large_link;
    }

    public String getMiddle_link() {
        return middle_link;
    }

    public String getOriginal_link() {
        return original_link;
    }

    public String getSmall_link() {
        return small_link;
    }

    public String getStatus() {
        return status;
    }

    public void setLarge_link(String large_link) {
        this.large_link = large_link;
    }

    public void setMiddle_link(String middle_link) {
        this.middle_link = middle_link;
    }

    public void setOriginal_link(String original_link) {
        this.original_link = original_link;
    }

    public void setSmall_link(String small_link) {
        this.small_link = small_link;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Every value is printed inside quotes, so a null link appears as 'null'.
        return "UploadFileResult{" +
                "status='" + status + '\'' +
                ", original_link='" + original_link + '\'' +
                ", large_link='" + large_link + '\'' +
                ", middle_link='" + middle_link + '\'' +
                ", small_link='" + small_link + '\'' +
                '}';
    }
}
