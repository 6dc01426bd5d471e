package app.binding;

/** Used by ConverterFactory. */
public interface ResponseResult {
}
