/*
 * Builds a Decoder from request data and a ResponseResult from response data.
 */
package app.binding;

public interface ConverterFactory {
    Decoder newConverter(RequestData requestData, Class responseClass);
    ResponseResult newDecoder(ResponseData responseData, Class responseClass);
}
