<%@ include file="header.jspf" %>
<h1>Customer self-service</h1>
<c:choose>
<c:when test="${not empty sessionScope.crmoduser}"><p>Welcome, <c:out value="${sessionScope.crmoduser.contactFullName}"/>.</p></c:when>
<c:when test="${not empty currentUser}"><p>Signed in as <c:out value="${currentUser.fullName()}"/>.</p></c:when>
<c:when test="${signedOut}"><p class="message">You are signed out.</p></c:when>
<c:otherwise><p>Please <a href="index?page=login">sign in</a> or <a href="index?page=register">register</a>.</p></c:otherwise>
</c:choose>
<c:if test="${not empty sessionScope.crmoduser and not canViewCases}"><p>Your account does not give access to cases yet.</p></c:if>
<%@ include file="footer.jspf" %>
