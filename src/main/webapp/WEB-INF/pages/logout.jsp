<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="ssp" uri="http://renrevia.com/ssp" %>
<ssp:logout/><c:remove var="currentUser" scope="request"/><c:set var="signedOut" value="${true}" scope="request"/><jsp:forward page="home.jsp"/>
