package net.calvevan;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the service layer: loads applicationContext.xml and keeps running while the xxl-job
 * executor serves triggers.
 */
public class Application {

    public static void main(String[] args) throws InterruptedException {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        context.registerShutdownHook();
        Thread.currentThread().join();
    }
}
