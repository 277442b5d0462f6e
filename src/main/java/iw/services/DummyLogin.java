package iw.services;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
  * DummyLogin: a protected page whose only work is to make the container ask for a login;
  * once logged in, the user goes back to the main menu.
*/

public class DummyLogin extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    // Reaching this line means the container has already accepted the login for the protected
    // page.
    res.sendRedirect("/iwregistrar/index.jsp");
  }
}
