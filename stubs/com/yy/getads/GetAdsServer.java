// Stand-in for the games' GetAds back end (server.example:8091), which can't be had here: an HTTPS
// server on this machine that answers /apk/GetAds.aspx with the parameter line of the file it is
// given, read anew for each query, and logs each query.
// Start: java -cp target/classes com.yy.getads.GetAdsServer <parameter file> [key store] [password]
// (the key store defaults to the one the build makes: target/getads/server.p12, password getads).
package com.yy.getads;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GetAdsServer {
    public static final int PORT = 8091;
    private final HttpsServer server;

    public GetAdsServer(Path parameterFile, Path keyStoreFile, char[] password)
            throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile.toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/apk/GetAds.aspx", exchange -> {
            System.out.println("GetAds query: " + exchange.getRequestURI().getQuery());
            byte[] answer = Files.readAllBytes(parameterFile);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Path keyStore = Paths.get(args.length > 1 ? args[1] : "target/getads/server.p12");
        String password = args.length > 2 ? args[2] : "getads";
        new GetAdsServer(Paths.get(args[0]), keyStore, password.toCharArray()).start();
        System.out.println("GetAds stand-in on https://server.example:" + PORT + "/apk/GetAds.aspx serving " + args[0]);
    }
}
