/*
 * Keeps the gender, age and face icon chosen in the guide in one process-wide instance, read and
 * written through plain getters and setters, with no check on the values given.
 */
package hello.mylauncher.model;

/**
 * 引导中选择的性别、年龄和头像，全局唯一
 */
public class LogoProvider {
    private static final LogoProvider INSTANCE = new LogoProvider();
    // 1 male, 2 female, 0 not chosen
    private int gender;
    /**
     * Zero until the age step sets it; no range is enforced here.
     */
    private int age;
    // The face icon chosen at the age step, shown as the logo of the later steps.
    private int logoResId;

    public static LogoProvider getInstance() {
        return INSTANCE;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }
}
