/*
 * Holds a name, role, company and remark as four strings, set and read through plain accessors
 * with no checks. Any field never set reads as null.
 */
package app.model;

public class Producer {
    private String name;
    private String role;
    private String company;
    private String remark;

    public String getRole() {
        return role;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
