/*
 * Carries a request's success flag, message and target class through EventBus. Each setter returns
 * this, so calls chain, e.g. new ResultEvent().setSuccess(true).setMessage(m).postEvent().
 */
package app.event3;

/**
 * request请求结果事件
 */
public class ResultEvent extends BaseEvent {

    private boolean success;// 请求是否成功
    private String message; // 返回的消息
    private Class<?> targetClass; // 请求响应目标类

    public String getMessage() {
        return message;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public boolean isSuccess() {
        return success;
    }

    public ResultEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public ResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResultEvent setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }
}
