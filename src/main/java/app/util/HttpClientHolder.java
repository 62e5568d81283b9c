package app.util;

public abstract class HttpClientHolder {
    public static final z5.v_2 httpClient;
    public static final z4.h_2 converter;

    static {
        z5.u_2 builder = new z5.u_2();
        httpClient = new z5.v_2(builder);
        converter = new z4.h_2(ConverterProvider.instance);
    }
}
