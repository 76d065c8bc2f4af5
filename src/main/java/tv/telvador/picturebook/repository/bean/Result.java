/*
 * A read-only holder for one response, with the content typed by T. There are no setters, so the
 * package-private fields are filled from outside the class.
 */
package tv.telvador.picturebook.repository.bean;

/**
 * 接口返回的统一结构 {"result":"ok","content":...}
 */
public class Result<T> {
    String result;
    T content;

    public String getResult() {
        return result;
    }

    public T getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Result{" +
                "result='" + result + '\'' +
                ", content=" + content +
                '}';
    }
}
